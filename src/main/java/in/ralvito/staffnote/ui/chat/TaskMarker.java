/*
 * Empty marker interface; DownloadTask implements it and it declares no methods.
 */
package in.ralvito.staffnote.ui.chat;

public interface TaskMarker {}
