package asha.marcus.smartteleprompter.videocreator;

import java.io.Serializable;

/**
 * A recorded video: the path of its file and the id of the script it was recorded for.
 */
public class COM_ASHA_TELEPROMPTER_Video implements Serializable {

	/**
	 * id and scriptId stay 0 until set. The camera screen sets only the path and scriptId before
	 * adding the video.
	 */
	private int id;
	private String path;
	private int scriptId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getScriptId() {
		return scriptId;
	}

	public void setScriptId(int scriptId) {
		this.scriptId = scriptId;
	}
}
