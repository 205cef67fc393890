// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer) ScrollHandle: the scroll thumb a PDFView
// may show. The app passes none (null), so this stand-in only needs the type.
package com.github.barteksc.pdfviewer.scroll;

/**
 * Declares no methods here, unlike the library's ScrollHandle, which declares the methods a
 * PDFView calls to lay out, move, show and hide the handle.
 */
public interface ScrollHandle {
}
