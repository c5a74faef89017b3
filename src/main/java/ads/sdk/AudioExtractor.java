/*
 * Copies the audio track of a media file into an MPEG-4 file under outputDir/audio_cache, on the
 * shared background thread from ThreadUtils, without decoding. Compressed samples go straight from
 * MediaExtractor to MediaMuxer with their sizes, flags and timestamps. When a callback is given,
 * an existing output file ends the work at once. Errors are logged, never thrown, and the
 * callback's result is simply whether the output file exists once both media objects are released.
 */
package ads.sdk;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioExtractor {


  /**
   * Returns at once; the callback runs later on the async thread, not on the caller's thread.
   */
  public static void extractAudio(final String inputFile, final String outputDir, final String outputFile, final ExtractCallback callback) {
    ThreadUtils.postAsync(new Runnable() {
      @Override
      public void run() {
        int audioTrackIndex = -1;
        int maxInputSize = -1;
        MediaFormat inputFormat = null;
        File file = new File(outputDir + "/audio_cache/" + outputFile);
        if (file.exists() && callback != null) {
          callback.onResult(true);
          return;
        }
        MediaExtractor retriever = new MediaExtractor();
        MediaMuxer muxer = null;
        try {

          retriever.setDataSource(inputFile);
          int numTracks = retriever.getTrackCount();
          for (int i = 0; i < numTracks; ++i) {
            MediaFormat format = retriever.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // With several audio tracks the last one wins; with none the index stays -1,
            // selectTrack throws and the callback reports false.
            if (mime.startsWith("audio/")) {
              audioTrackIndex = i;
              // The buffer below is sized from this track's maximum sample size, so every
              // readSampleData call fits in it.
              maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            }
          }
          retriever.selectTrack(audioTrackIndex);
          inputFormat = retriever.getTrackFormat(audioTrackIndex);
          File audioDir = new File(outputDir + "/audio_cache/");
          if (!audioDir.exists()) {
            audioDir.mkdirs();
          }
          muxer = new MediaMuxer(outputDir + "/audio_cache/" + outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

          // addTrack must come before start; the muxer takes the source format unchanged because
          // samples are not re-encoded.
          int dstAudioTrackIndex = muxer.addTrack(inputFormat);
          muxer.start();

          ByteBuffer inputBuffer = ByteBuffer.allocate(maxInputSize);
          MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
          while (true) {
            int chunkSize = retriever.readSampleData(inputBuffer, 0);
            if (chunkSize < 0) {
              break;
            }
            bufferInfo.size = chunkSize;
            bufferInfo.flags = retriever.getSampleFlags();
            // readSampleData writes each sample from position 0 of the buffer, so the offset is
            // always 0.
            bufferInfo.offset = 0;
            bufferInfo.presentationTimeUs = retriever.getSampleTime();

            muxer.writeSampleData(dstAudioTrackIndex, inputBuffer, bufferInfo);
            retriever.advance();
          }
          retriever.unselectTrack(audioTrackIndex);
          Log.i("MediaMuxerUtils", "finish extract audio");
        } catch (IOException | RuntimeException e) {
          Log.i("MediaMuxerUtils", String.valueOf(e));
        } finally {
          if (muxer != null) {
            muxer.stop();
            muxer.release();
          }
          retriever.release();
        }
        // The result comes from the file system, not from whether an exception occurred.
        file = new File(outputDir + "/audio_cache/" + outputFile);
        if (callback != null) {
          callback.onResult(file.exists());
        }

      }
    });
  }

  public interface ExtractCallback {
    void onResult(boolean success);
  }
}
