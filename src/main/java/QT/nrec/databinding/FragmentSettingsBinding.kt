/*
 * Inflates fragment_settings, attaching to parent only when asked, and wraps the result. With
 * attachToParent true and a parent, inflate returns the parent, so that is what gets cast to
 * LinearLayout.
 */
package QT.nrec.databinding

import QT.nrec.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * View binding of layout fragment_settings, written as the generator would make it.
 */
class FragmentSettingsBinding(val root: LinearLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSettingsBinding(inflater.inflate(R.layout.fragment_settings, parent, attachToParent) as LinearLayout)
    }
}
