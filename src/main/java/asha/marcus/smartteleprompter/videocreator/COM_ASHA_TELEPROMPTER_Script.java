/*
 * Serializable data for one script, passed between screens as the extra "script"; its id links it
 * to its video rows in the database. The videos list starts empty, so a script with no videos can
 * still be looped over, as the script list does.
 */
package asha.marcus.smartteleprompter.videocreator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A saved script: its title, its text (the description) and the videos recorded for it.
 */
public class COM_ASHA_TELEPROMPTER_Script implements Serializable {

	private int id;
	private String title;
	private String description;
	private ArrayList<COM_ASHA_TELEPROMPTER_Video> videos = new ArrayList<COM_ASHA_TELEPROMPTER_Video>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<COM_ASHA_TELEPROMPTER_Video> getVideos() {
		return videos;
	}

	public void setVideos(ArrayList<COM_ASHA_TELEPROMPTER_Video> videos) {
		this.videos = videos;
	}
}
