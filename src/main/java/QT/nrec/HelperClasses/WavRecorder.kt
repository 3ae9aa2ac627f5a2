/*
 * Call startRecording before stopRecording, because stopRecording uses the recorder and worker
 * that it sets. The worker thread copies samples into the raw file until stop() changes the
 * recording state. stopRecording joins that thread so the file is closed before it is read back
 * and given its 44-byte header.
 */
package QT.nrec.HelperClasses

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

/**
 * Records 16-bit mono PCM from the microphone (AudioRecord) on a background thread into a raw file
 * in the given directory; stopRecording() writes it out as a WAV file at the given path.
 */
class WavRecorder(directory: String, private val filePath: String) {

    private val rawFile = File(directory, "recording.pcm")
    private lateinit var recorder: AudioRecord
    private lateinit var worker: Thread

    @SuppressLint("MissingPermission")
    fun startRecording() {
        // The buffer is the smallest size the platform accepts for these settings, and each read
        // on the worker fills at most that many bytes.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        val rec = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        rec.startRecording()
        recorder = rec
        worker = thread {
            val buffer = ByteArray(bufferSize)
            rawFile.outputStream().use { out ->
                while (rec.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    val read = rec.read(buffer, 0, buffer.size)
                    if (read > 0) out.write(buffer, 0, read)
                }
            }
        }
    }

    fun stopRecording() {
        // Stopping first is what ends the worker's loop, and joining before release keeps read()
        // from running on a released recorder.
        recorder.stop()
        worker.join()
        recorder.release()
        val pcm = rawFile.readBytes()
        // The byte rate is SAMPLE_RATE * 2 = 88200, since one mono 16-bit sample is 2 bytes, and
        // the block align is 2 for the same reason. The RIFF size counts everything after its own
        // field, so 6 bytes of PCM give 36 + 6 = 42.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(pcm.size)
        File(filePath).writeBytes(header.array() + pcm)
        rawFile.delete()
    }

    private companion object {
        const val SAMPLE_RATE = 44100
        const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }
}
