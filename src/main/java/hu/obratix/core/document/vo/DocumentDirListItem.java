/*
 * List entry that wraps either a directory or a document under one id so that both can appear in
 * the same ListItem list.
 */
package hu.obratix.core.document.vo;

import hu.obratix.core.intf.ListItem;

import java.io.Serializable;

public class DocumentDirListItem implements Serializable, ListItem {

	private static final long serialVersionUID = 6482015293806645306L;

	private Long id;
	private DocumentDirVO dir;
	private DocumentVo doc;

	/**
	 * Sets only dir; doc stays null, so a non-null getDir marks a directory entry.
	 */
	public DocumentDirListItem(Long id, DocumentDirVO dir) {
		this.id = id;
		this.dir = dir;
	}

	/**
	 * Sets only doc; dir stays null, so a non-null getDoc marks a document entry.
	 */
	public DocumentDirListItem(Long id, DocumentVo doc) {
		this.id = id;
		this.doc = doc;
	}

	/**
	 * Always returns null, so any display name must come from the wrapped dir or doc.
	 */
	@Override
	public String getName() {
		return null;
	}

	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public DocumentDirVO getDir() {
		return dir;
	}

	public DocumentVo getDoc() {
		return doc;
	}
}
