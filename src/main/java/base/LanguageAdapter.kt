/*
 * One private method binds both the closed spinner's view and the drop-down rows. It reuses a
 * recycled row when one is passed in. It sets the title and the icon every time, so no value from
 * an earlier position is left behind.
 */
package base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import ro.priravik.mosquitorepeller.R

/**
 * The language spinner's rows: the icon named in icons and the title at the same index, both in
 * the closed spinner and in its drop-down.
 */
class LanguageAdapter(context: Context, val titles: ArrayList<String>) :
    ArrayAdapter<String>(context, R.layout.language_row, titles) {

    /**
     * The caller must fill this list with at least as many names as there are titles, each naming
     * a drawable in the app's package. Otherwise binding a row throws IndexOutOfBoundsException.
     */
    var icons: ArrayList<String> = ArrayList()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        row(position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        row(position, convertView, parent)

    private fun row(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.language_row, parent, false)
        view.findViewById<TextView>(R.id.languageTitle).text = titles[position]
        // getIdentifier returns 0 when no drawable has that name.
        val icon = context.resources.getIdentifier(icons[position], "drawable", context.packageName)
        view.findViewById<ImageView>(R.id.languageIcon).setImageResource(icon)
        return view
    }
}
