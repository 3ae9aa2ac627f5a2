/*
 * Drives MainActivity under Robolectric, building a fresh activity before each test once the
 * keystore stub is registered. Every interaction goes through tap, which clicks and then drains
 * the main looper, so fragment swaps and posted work are finished before the assertions. Recording
 * is fed through a ShadowAudioRecord source, playback through ShadowMediaPlayer media info, and
 * link buttons are checked by the intents they start.
 */
package QT.nrec.ui

import QT.nrec.R
import android.content.Intent
import android.media.AudioRecord
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.security.Security
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.AndroidKeyStoreStub

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The encrypted login storage checked below needs a provider named AndroidKeyStore, which
        // Robolectric does not supply. addProvider skips a name that is already installed, and the
        // keys live in the stub's shared map either way.
        Security.addProvider(AndroidKeyStoreStub())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Sets the text directly, without key events, so only what the fragment reads back from the
     * field matters.
     */
    private fun type(id: Int, value: String) = activity.findViewById<TextView>(id).setText(value)

    private fun title() = activity.supportActionBar!!.title.toString()

    @Test
    fun startsOnRecordingAndSwitchesTabs() {
        assertEquals("Aufnahme", title())
        assertEquals(2, activity.findViewById<BottomNavigationView>(R.id.nav_view).menu.size())
        assertEquals("Aufnahme", text(R.id.btn_record))
        assertEquals("Anhören", text(R.id.btn_playrecord))

        tap(R.id.navigation_settings)
        assertEquals("Einstellungen", title())
        // After the switch the record button must be gone, so the home screen is replaced rather
        // than hidden behind settings.
        assertNull(activity.findViewById(R.id.btn_record))
        assertNotNull(activity.findViewById(R.id.txt_email))

        tap(R.id.navigation_home)
        assertEquals("Aufnahme", title())
        assertNotNull(activity.findViewById(R.id.btn_record))
    }

    @Test
    fun recordsWavAndPlaysItBack() {
        val samples = byteArrayOf(1, 2, 3, 4, -5, 6)
        val fed = CountDownLatch(1)
        // The source hands over the six samples on the first read only and returns 0 after that,
        // so the recorder writes nothing more. The latch lets the test wait until the worker
        // thread has really read once.
        ShadowAudioRecord.setSourceProvider { _: AudioRecord ->
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                    if (fed.count == 0L) return 0
                    samples.copyInto(data, offset)
                    fed.countDown()
                    return samples.size
                }
            }
        }
        tap(R.id.btn_record)
        assertEquals("Stop", text(R.id.btn_record))
        // Stopping before the background thread has read would leave an empty recording, so the
        // test waits up to 5 seconds here.
        assertTrue(fed.await(5, TimeUnit.SECONDS))
        tap(R.id.btn_record)
        assertEquals("Aufnahme", text(R.id.btn_record))

        val wav = File(activity.filesDir, "recording.wav")
        val bytes = wav.readBytes()
        assertEquals("RIFF", String(bytes, 0, 4))
        assertEquals("data", String(bytes, 36, 4))
        // The data size field at offset 40 is little-endian, so a size of 6 sits entirely in its
        // low byte.
        assertEquals(samples.size, bytes[40].toInt())
        assertArrayEquals(samples, bytes.copyOfRange(44, bytes.size))

        // Registers a duration of 1000 ms with no preparation delay for the file's path, so the
        // shadow player can prepare it and later finish.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        tap(R.id.btn_playrecord)
        assertEquals("Stop", text(R.id.btn_playrecord))
        tap(R.id.btn_playrecord)
        assertEquals("Anhören", text(R.id.btn_playrecord))
        tap(R.id.btn_playrecord)
        assertEquals("Stop", text(R.id.btn_playrecord))
        // Advancing 2 seconds passes the 1000 ms duration, so playback completes on its own and
        // the label returns to Anhören without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Anhören", text(R.id.btn_playrecord))

        // Playback is stopped and a new recording started, and then the tab changes. The file then
        // holds only the 44-byte header: the second recording was written out with no samples,
        // because the source now returns 0.
        tap(R.id.btn_playrecord)
        tap(R.id.btn_record)
        tap(R.id.navigation_settings)
        assertEquals(44, wav.length())
    }

    @Test
    fun playbackWithoutRecordingDoesNothing() {
        // A fresh activity has no recording yet, so tapping play must leave the label unchanged.
        tap(R.id.btn_playrecord)
        assertEquals("Anhören", text(R.id.btn_playrecord))
    }

    @Test
    fun keepsLoginEncryptedAcrossVisits() {
        tap(R.id.navigation_settings)
        type(R.id.txt_email, "anna@example.com")
        type(R.id.txt_password, "geheim")
        tap(R.id.navigation_home)
        tap(R.id.navigation_settings)
        assertEquals("anna@example.com", text(R.id.txt_email))
        assertEquals("geheim", text(R.id.txt_password))
        // Reads the raw preference file behind the secure storage. Neither plain value may appear
        // there, so both entries must be stored encrypted.
        val stored = activity.getSharedPreferences("NRECSecurePreferences", 0).all.toString()
        assertFalse(stored.contains("anna") || stored.contains("geheim"))

        // An emptied password has to be saved as empty rather than kept as the old value, while
        // the email stays as it was.
        type(R.id.txt_password, "")
        tap(R.id.navigation_home)
        tap(R.id.navigation_settings)
        assertEquals("anna@example.com", text(R.id.txt_email))
        assertEquals("", text(R.id.txt_password))
    }

    @Test
    fun opensLinks() {
        tap(R.id.navigation_settings)
        for ((button, address) in listOf(R.id.btn_howto to "https://www.vendor.example/nrec",
                R.id.btn_impressum to "https://www.vendor.example/impressum")) {
            tap(button)
            // Each tap must start a view intent whose data is exactly the address paired with that
            // button.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(address, started.dataString)
        }
    }
}
