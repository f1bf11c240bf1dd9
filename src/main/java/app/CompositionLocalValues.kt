package app

/**
 * Reads typed values out of the given composition locals.
 */
object CompositionLocalValues {
  const val DEFAULT_FLAGS = 0

  /**
   * Each reader casts the stored value. A local holding another type, or null, makes the cast
   * throw.
   */
  @JvmStatic
  fun density(locals: CompositionLocals): Density =
    locals.read(LocalDensity) as Density

  @JvmStatic
  fun pdfSettings(locals: CompositionLocals): PdfSettings =
    locals.read(LocalPdfSettings) as PdfSettings

  @JvmStatic
  fun appLocale(locals: CompositionLocals): AppLocale =
    locals.read(LocalAppLocale) as AppLocale
}
