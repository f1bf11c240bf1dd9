/*
 * Names keyboard keys as Long constants, each made by passing one fixed raw value to LongIds.of
 * when the object is first initialized. The @JvmStatic marks let Java code read them through
 * static getters without going through the object instance.
 */
package common

/** Each raw value carries an Android key code in its upper 32 bits. */
object KeyMappings {
    /**
     * Letter keys come first, then backslash.
     */
    @JvmStatic val keyA: Long = LongIds.of(124554051584L)
    @JvmStatic val keyC: Long = LongIds.of(133143986176L)
    @JvmStatic val keyH: Long = LongIds.of(154618822656L)
    @JvmStatic val keyV: Long = LongIds.of(214748364800L)
    @JvmStatic val keyY: Long = LongIds.of(227633266688L)
    @JvmStatic val keyX: Long = LongIds.of(223338299392L)
    @JvmStatic val keyZ: Long = LongIds.of(231928233984L)
    @JvmStatic val backslash: Long = LongIds.of(313532612608L)
    /**
     * Arrow directions, then paging, line-start, line-end and insert keys.
     */
    @JvmStatic val dpadLeft: Long = LongIds.of(90194313216L)
    @JvmStatic val dpadRight: Long = LongIds.of(94489280512L)
    @JvmStatic val dpadUp: Long = LongIds.of(81604378624L)
    @JvmStatic val dpadDown: Long = LongIds.of(85899345920L)
    @JvmStatic val pageUp: Long = LongIds.of(395136991232L)
    @JvmStatic val pageDown: Long = LongIds.of(399431958528L)
    @JvmStatic val moveHome: Long = LongIds.of(523986010112L)
    @JvmStatic val moveEnd: Long = LongIds.of(528280977408L)
    @JvmStatic val insert: Long = LongIds.of(532575944704L)
    /**
     * Editing keys, then the clipboard actions, declared in paste, cut, copy order.
     */
    @JvmStatic val enter: Long = LongIds.of(283467841536L)
    @JvmStatic val backspace: Long = LongIds.of(287762808832L)
    @JvmStatic val forwardDelete: Long = LongIds.of(481036337152L)
    @JvmStatic val paste: Long = LongIds.of(1198295875584L)
    @JvmStatic val cut: Long = LongIds.of(1189705940992L)
    @JvmStatic val copy: Long = LongIds.of(1194000908288L)
    @JvmStatic val tab: Long = LongIds.of(261993005056L)
}
