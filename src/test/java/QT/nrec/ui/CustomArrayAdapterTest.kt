/*
 * Parses a sample list answer with Gson into ApiResponse and checks its paging fields, links and
 * item hrefs. It then hands the items to CustomArrayAdapter in a Spinner and checks that the
 * closed view and the drop-down view both show each item's first data value.
 */
package QT.nrec.ui

import QT.nrec.HelperClasses.ApiResponse
import QT.nrec.HelperClasses.Link
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomArrayAdapterTest {

    @Test
    fun readsApiAnswerAndShowsFirstDataValues() {
        // The second item's only value is the JSON number 7, yet the test expects it to appear as
        // the text 7. The first item has two data entries, and only the first of them, not x, is
        // expected on screen.
        val json = """{"href": "/announcements", "offset": 0, "total": 2, "size": 2,
            "links": [{"rel": "next", "href": "/announcements?offset=2"}],
            "items": [
              {"href": "/a/1", "links": [], "data": [{"name": "name", "value": "Begrüßung"}, {"name": "id", "value": "x"}]},
              {"href": "/a/2", "links": [{"rel": "self", "href": "/a/2"}], "data": [{"name": "id", "value": 7}]}]}"""
        val answer = Gson().fromJson(json, ApiResponse::class.java)
        assertEquals("/announcements", answer.href)
        assertEquals(listOf(0, 2, 2), listOf(answer.offset, answer.total, answer.size))
        assertEquals(listOf(Link("next", "/announcements?offset=2")), answer.links)
        assertEquals(listOf("/a/1", "/a/2"), answer.items.map { it.href })
        assertEquals(1, answer.items[1].links.size)

        val context = RuntimeEnvironment.getApplication()
        val spinner = Spinner(context)
        // The adapter is built on the simple spinner item layout, whose view is a TextView, which
        // is why both views below can be cast to TextView.
        val adapter = CustomArrayAdapter(context, android.R.layout.simple_spinner_item, answer.items)
        spinner.adapter = adapter
        for ((position, shown) in listOf("Begrüßung", "7").withIndex()) {
            assertEquals(shown, (adapter.getView(position, null, spinner) as TextView).text.toString())
            assertEquals(shown, (adapter.getDropDownView(position, null, spinner) as TextView).text.toString())
        }
    }
}
