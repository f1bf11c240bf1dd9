package com.pspdfkit.exceptions;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves): only what the app calls. A refused licence; the plain viewer stand-in has none to check and never throws it. */
public class InvalidPSPDFKitLicenseException extends RuntimeException {
}
