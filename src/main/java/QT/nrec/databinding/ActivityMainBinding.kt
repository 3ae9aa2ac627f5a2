/*
 * Inflates activity_main with no parent, casts its root to LinearLayout and looks up nav_view
 * once, so callers reach both through fields. A root of any other type fails the cast.
 */
package QT.nrec.databinding

import QT.nrec.R
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * View binding of layout activity_main, written as the generator would make it.
 */
class ActivityMainBinding(val root: LinearLayout, val navView: BottomNavigationView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false) as LinearLayout
            return ActivityMainBinding(root, root.findViewById(R.id.nav_view))
        }
    }
}
