/*
 * Records into one WAV file in app-private storage and plays it back, with one button toggling
 * recording and another toggling playback. The flags isRecording and isPlaying choose the action
 * on each click and are set together with the button labels. Each playback builds a fresh
 * MediaPlayer after releasing the previous one, and leaving the view releases the player and stops
 * an active recording.
 */
package QT.nrec.ui

import QT.nrec.HelperClasses.WavRecorder
import QT.nrec.R
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import java.io.File

class RecordingFragment : Fragment() {

    private var isRecording: Boolean = false
    private var isPlaying:Boolean =false
    private var uploadFile: File? =null
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var rec: WavRecorder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_recording, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rec_button: Button = view.findViewById(R.id.btn_record)
        val play_button:Button = view.findViewById(R.id.btn_playrecord)

        // The path is fixed, so the recorder and the player both use the same file.
        uploadFile = File(requireContext().filesDir,"recording.wav")

        mediaPlayer = MediaPlayer().apply {
            setOnCompletionListener {
                this@RecordingFragment.isPlaying = false
            }
        }

        play_button.setOnClickListener(){
            if(isPlaying){
                stopPlayback(play_button)
            }else{
                startPlayback(play_button,uploadFile)
            }
        }

        // Created after uploadFile is set, since it needs that file's absolute path.
        rec = WavRecorder(requireContext().filesDir.toString(),uploadFile?.absolutePath.toString())
        rec_button.setOnClickListener{
            if(isRecording){
                rec_button.text = "Aufnahme"
                isRecording = false
                rec.stopRecording()
            }else{
                rec_button.text = "Stop"
                isRecording = true
                rec.startRecording()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        mediaPlayer?.release()
        if (isRecording) rec.stopRecording()
    }

    private fun startPlayback(btn: Button,file: File?) {
        // A missing file, for example before any recording, makes the click do nothing and leaves
        // isPlaying false.
        if (file != null && file.exists()) {
            mediaPlayer?.release()

            try {
                // prepare() runs synchronously, so an unreadable file throws here and lands in the
                // catch, which drops the player and leaves isPlaying and the label unchanged.
                MediaPlayer().also { mediaPlayer = it }.apply {
                    setDataSource(file.absolutePath)
                    prepare()
                    start()
                    setOnCompletionListener {
                        this@RecordingFragment.isPlaying = false
                        btn.text ="Anhören"
                    }
                }

                isPlaying = true
                btn.text = "Stop"
            } catch (e: Exception) {
                mediaPlayer?.release()
                mediaPlayer = null

                e.printStackTrace()
            }
        }
    }

    private fun stopPlayback(btn: Button) {
        // Releasing rather than pausing means the next play starts from the beginning with a new
        // player.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        isPlaying = false
        btn.text = "Anhören"
    }

}
