/*
 * Holder for four strings: id, thumbnail id, collage thumbnail id and tool name, each with a
 * getter and a setter. No validation is done, and each field stays null until it is set.
 */
package com.ia.photopp.tools.meme;

public class ToolsBean {
	String id,thumbId,collageThumbId,toolName;

	public String getCollageThumbId() {
		return collageThumbId;
	}

	public String getId() {
		return id;
	}

	public String getThumbid() {
		return thumbId;
	}

	public String getToolName() {
		return toolName;
	}

	public void setCollageThumbId(String collageThumbId) {
		this.collageThumbId = collageThumbId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setThumbid(String thumbId) {
		this.thumbId = thumbId;
	}

	public void setToolName(String toolName) {
		this.toolName = toolName;
	}
	
}
