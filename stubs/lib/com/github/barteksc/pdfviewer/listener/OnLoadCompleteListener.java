// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer) OnLoadCompleteListener: told on the main
// thread when a document has loaded, with its page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
