package com.pspdfkit.configuration.page;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves): only what the app calls. */
public enum PageLayoutMode { SINGLE }
