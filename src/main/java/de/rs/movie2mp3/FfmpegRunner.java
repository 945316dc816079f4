/*
 * Builds an ffmpeg command line from the user's saved preferences and starts it as a child process
 * that converts one source file into one target file. convert reads the audio and video settings
 * from the default SharedPreferences and appends input, audio, video and output arguments in that
 * order. It returns right after the process starts and does not wait for it to finish. The
 * process's streams are kept in fields, and stderr is exposed so a caller can read the progress
 * output.
 */
package de.rs.movie2mp3;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FfmpegRunner {

	static {
		// Runs once when the class is loaded; if the native library is missing, loading the class
		// fails with UnsatisfiedLinkError.
		System.loadLibrary("lame");
	}

	private String binaryPath;
    
    /**
     * The process and its streams are null until convert has run, and each convert call overwrites
     * them.
     */
    private Process process = null;
    private ProcessDestroyerThread processKiller = null;
    private InputStream stdout = null;
    private InputStream stderr = null;
    private OutputStream stdin = null;
    private Context context;
	

	public FfmpegRunner(String binaryPath, Context context) {
		this.binaryPath = binaryPath;
		this.context = context;
	}
	

	/**
	 * Returns null before the first convert call.
	 */
	public InputStream getStderr() {
		return stderr;
	}
	
	
	/**
	 * Throws IOException if the process cannot be started; the preferences are read again on every
	 * call.
	 */
	public void convert(String sourcePath, String targetPath) throws IOException {
	        
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
	    ArrayList<String> argsList = new ArrayList<String>();

	    // The executable is the ffmpeg file in the app's private files directory.
	    argsList.add(App.getAppContext().getFilesDir()+"/ffmpeg");
	    argsList.add("-i");
	
	    argsList.add(sourcePath);
	    
	    
		// Audio Optionen
		boolean aktiv_audio = sp.getBoolean("enableAudio_value", true);
	
		ArrayList<String> audioList = new ArrayList<String>();
	
		if (aktiv_audio) {
	
	    // A thread count of 0 lets ffmpeg choose the number of threads.
	    audioList.add("-threads");
	    audioList.add("0");
	     
	     // Allows codecs that ffmpeg marks as experimental, such as the built-in aac encoder.
	     audioList.add("-strict"); //experimental
	     audioList.add("-2"); //experimental
	    
	    // Index 0, the default, adds no -ar, so the source sampling rate is kept.
	    int samplingrate_index = sp.getInt("samplingRate_value", 0);
	    
		    if (samplingrate_index == 1) {
		     audioList.add("-ar");
			     audioList.add("44100");
		    } else if (samplingrate_index == 2) {
		     audioList.add("-ar");
			     audioList.add("48000");
		    }
	  
	  
			// Audio codec -acodec codecname
	    int audio_format_index = sp.getInt("audioFormat_value", 0);
	    
		    // Index i follows entry i of type_array; any other index adds no "-acodec".
		    if (audio_format_index == 0) {
		     audioList.add("-acodec");
		     audioList.add("libmp3lame");
		    } else if (audio_format_index == 1) {
		     audioList.add("-acodec");
		     audioList.add("aac"); //experimental
		    } else if  (audio_format_index == 2) {
		     audioList.add("-acodec");
		     audioList.add("flac");
		     // 12 is ffmpeg's highest FLAC compression level; it makes files smaller at the cost
		     // of encoding time.
		     audioList.add("-compression_level");
		     audioList.add("12");
		    } else if  (audio_format_index == 3) {
		     audioList.add("-acodec");
		     audioList.add("pcm_s16le");
		    } else if (audio_format_index == 4) {
		     audioList.add("-acodec");
		     audioList.add("aac"); 
		    }
	    
	    // Audioqualitytab
	  int audio_bitrate_index = sp.getInt("audioBitrate_value", 2);
	  
		    // With the default index 2 the bitrate is 320000 bit/s; any index outside 0 to 3 adds
		    // no -ab.
		    if (audio_bitrate_index == 0) {
					audioList.add("-ab");
		     audioList.add("128000");
		    } else if (audio_bitrate_index == 1) {
					audioList.add("-ab");
		     audioList.add("192000");
		    } else if (audio_bitrate_index == 2) {
					audioList.add("-ab");
		     audioList.add("320000");
		    } else if (audio_bitrate_index == 3) {
					audioList.add("-ab");
		     audioList.add("640000");
		    }
	    
	    // Audio Volume
	  boolean aktiv_volume = sp.getBoolean("volumeToggle_Value", false);
		    // The seekbar position is stored as a string and parsed below.
		    String seekbar_volume = sp.getString("seekBarVolume_Value", "50");
	  
	  if (aktiv_volume) {
		    // Maps the seekbar's 0 to 100 onto a gain of 0.5 to 1.5: the default "50" gives 50/100
		    // + 0.5 = 1.0, which leaves the volume unchanged.
		    String volume = "volume="+((Double.parseDouble(seekbar_volume) / 100) + 0.5);
		    // audio filter option
		    audioList.add("-af");
		    audioList.add(volume);
	  }
	
	} else {
	    // -an drops the audio stream when audio is turned off.
	    audioList.add("-an");
	}
		// ffmpeg applies these options to the output, so they must come after the input and before
		// the target path.
		argsList.addAll(audioList);

		// Video
		boolean aktiv_video = sp.getBoolean("enableVideo_value", false);
		ArrayList<String> videoList = new ArrayList<String>();
	
		if (aktiv_video) {
	
	    // Video codec -vcodec codecname
		    int video_format_index = sp.getInt("videoFormat_value", 0);
		    // Index 0 encodes MPEG-4 tagged as xvid, index 1 encodes MPEG-4 with extra flags, both
		    // at quality scale 3, and index 2 copies the video stream unchanged.
		    if (video_format_index == 0) {
		    	videoList.add("-c:v");
		    	videoList.add("mpeg4");
		    	videoList.add("-vtag");
		    	videoList.add("xvid");
		    	
		    	videoList.add("-qscale:v");
		    	videoList.add("3");
		    	
		    } else if (video_format_index == 1) {
		    	videoList.add("-c:v");
		     videoList.add("mpeg4");
		     videoList.add("-flags");
		     videoList.add("+aic+mv4");
		     videoList.add("-qscale:v");
		     videoList.add("3");
		    } else if (video_format_index == 2) {
		     videoList.add("-vcodec");
		     videoList.add("copy");
		    } 
		    
	  int video_size_index = sp.getInt("videoResolution_value", 0);
	  
		    // Resolution index 0 means no scaling.
		    if (video_size_index != 0) {
			     // Each resolution array entry must have the form width×height with the
			     // multiplication sign, for example "1280×720", which gives width "1280" and
			     // height "720".
			     String[] videoSize = App.getAppContext().getResources().getStringArray(R.array.video_resolution_array)[video_size_index].split("×");
			     String width = videoSize[0];
			     String height = videoSize[1];
			     videoList.add("-filter:v");
			     // Scales the video to fit inside the box while keeping its aspect ratio, then
			     // pads it centered: a 1920x1080 source into 1280×720 gives factor min(0.667,
			     // 0.667) and no padding. The escaped commas keep min() from splitting the filter
			     // chain.
			     videoList.add("scale=iw*min("+width+"/iw\\,"+height+"/ih):ih*min("+width+"/iw\\,"+height+"/ih),pad="+width+":"+height+":("+width+"-iw)/2:("+height+"-ih)/2");
			     }
	} else {
		// -vn drops the video stream, which is the default because the video preference defaults
		// to false.
		videoList.add("-vn");
	}
	
		argsList.addAll(videoList);
	
		ArrayList<String> outputList = new ArrayList<String>();
		// The target path must come last because ffmpeg reads it as the output file.
		outputList.add(targetPath);
	    argsList.addAll(outputList);
	
		String[] cmdargs = argsList.toArray(new String[argsList.size()]);
    
    Runtime runtime = Runtime.getRuntime();
    // Passing an environment array replaces the inherited environment, so the child sees only
    // LD_LIBRARY_PATH, which points at the app's native library directory.
    process = runtime.exec(cmdargs, new String[] {"LD_LIBRARY_PATH="+App.getAppContext().getApplicationInfo().nativeLibraryDir+":$LD_LIBRARY_PATH"});	
    // A ProcessDestroyerThread for this process is registered as a JVM shutdown hook.
    processKiller = new ProcessDestroyerThread(process);
    runtime.addShutdownHook(processKiller);
    stdout = process.getInputStream();
    stdin = process.getOutputStream();
    // Only stderr has a getter; stdout and stdin are kept only in fields.
    stderr = process.getErrorStream();
    
		}
		
	}
