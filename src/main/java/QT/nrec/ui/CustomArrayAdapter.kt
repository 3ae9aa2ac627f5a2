/*
 * Adapter that labels each Item by the value of its first data element instead of Item.toString().
 * It does this in both the normal view and the drop-down view.
 */
package QT.nrec.ui

import QT.nrec.HelperClasses.Item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomArrayAdapter(context: Context, resource: Int, objects: List<Item>) :
    ArrayAdapter<Item>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast needs the resource layout's root to be a TextView; super fills it with
        // toString() first, and that text is then overwritten.
        val view = super.getView(position, convertView, parent) as TextView
        val item = getItem(position)
        item?.let {
            view.text = it.data[0].value.toString() // hier den Text festlegen, den Sie anzeigen möchten
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        val item = getItem(position)
        item?.let {
            view.text = it.data[0].value.toString() // hier den Text festlegen, den Sie anzeigen möchten
        }
        return view
    }
}
