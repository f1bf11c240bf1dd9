/*
 * Immutable encoder state made of a chain of emitted tokens, the current mode, the length of an
 * open byte run held in triplet, and a running bit total. Each append method returns a new state
 * that links BitsToken entries onto the chain and adds their widths to bits, using latchTable
 * entries that pack a code in the low 16 bits and its bit length in the high bits. advance
 * lengthens a byte run and flush closes it into a ByteRunToken. fitsBefore compares two states to
 * tell whether this one, after latching to the other's mode, costs no more bits.
 */
package o;

final class DisposeOnCompletion {

  /**
   * Starting state: empty chain, mode 0, no open byte run and zero bits.
   */
  static final DisposeOnCompletion EMPTY =
      new DisposeOnCompletion(SessionCheckInRepositoryWhenMappings.EMPTY, 0, 0, 0);

  final SessionCheckInRepositoryWhenMappings node;
  final int mode;
  final int triplet;
  final int bits;

  private DisposeOnCompletion(final SessionCheckInRepositoryWhenMappings node, final int mode,
                                 final int triplet, final int bits) {
    this.node = node;
    this.mode = mode;
    this.triplet = triplet;
    this.bits = bits;
  }

  // latch into codeMode when needed, then append the value
  final DisposeOnCompletion appendCode(final int codeMode, final int value) {
    SessionCheckInRepositoryWhenMappings newNode = this.node;
    int result = this.bits;
    if (codeMode != this.mode) {
      // The high 16 bits give the latch length in bits and the low 16 bits the latch code; if the
      // high half is 5, bits grows by 5 before the value is counted.
      final int shiftModeBits = EncoderTables.latchTable[this.mode][codeMode];
      result += shiftModeBits >> 16;
      newNode = new BitsToken(newNode, shiftModeBits & 0xFFFF, shiftModeBits >> 16);
    }
    // Values take 4 bits in mode 2 and 5 bits in every other mode.
    int escapeChar = (codeMode == 2) ? 4 : 5;
    newNode = new BitsToken(newNode, value, escapeChar);
    // The new state is in codeMode with triplet reset to 0.
    return new DisposeOnCompletion(newNode, codeMode, 0, result + escapeChar);
  }

  // shift into shiftMode for a single value, staying in the current mode
  final DisposeOnCompletion appendSymbol(final int shiftMode, final int value) {
    SessionCheckInRepositoryWhenMappings result =  this.node;
    // The shift code width follows the current mode (4 bits in mode 2, else 5) and the shifted
    // value always takes 5 bits, so bits grows by 9 or 10 and the mode is unchanged.
    int t=this.mode==2? 4 : 5;
    int shift=EncoderTables.shiftTable[this.mode][shiftMode];
    result=new BitsToken(result,  shift,t);
    result=new BitsToken(result,value,5);
    int bit=this.bits+t+5;

    return new DisposeOnCompletion(result,this.mode,0,bit);
  }

  final DisposeOnCompletion advance(final int value) {
    SessionCheckInRepositoryWhenMappings result = this.node;
    int mode = this.mode;
    int bits=this.bits;
    // Modes 4 and 2 first latch to mode 0, adding the latch length to bits, before the byte is
    // counted.
    if (mode == 4 || mode == 2) {
      int latch = EncoderTables.latchTable[mode][0];
      result = new BitsToken(result, latch & 0xFFFF, latch >> 16);
      bits+= latch>> 16;
      mode = 0;
    }
    final int value_bits;
    // The cost of this byte depends on the run length so far: the 1st and 32nd bytes cost 18 bits,
    // the 63rd costs 9, and any other costs 8.
    switch (triplet) {
      case 0:
      case 31:
        value_bits=18;
        break;
      case 62:
        value_bits=9;
        break;
      default:
        value_bits=8;
    }
    DisposeOnCompletion next = new DisposeOnCompletion(result,mode,this.triplet+1,bits+value_bits);
    // a byte run that reaches 2078 bytes is closed at once
    return next.triplet == 2078 ? next.flush(value + 1) : next;
  }

  /**
   * Closes an open run into a ByteRunToken that starts at value minus the run length and spans
   * triplet bytes, so value 10 with triplet 3 starts at 7; bits is left alone because advance
   * already counted each byte, and a state with no open run comes back unchanged.
   */
  final DisposeOnCompletion flush(final int value) {
    if (this.triplet == 0)
      return  this;
    return  new DisposeOnCompletion(new ByteRunToken(node, value -this.triplet , this.triplet), mode, 0, this.bits);
  }

  /**
   * Adds the cost of latching into tile's mode, plus 10 bits when tile has an open run and this
   * state has none or a longer one, then reports whether that total is within tile's bits.
   */
  final boolean fitsBefore(final DisposeOnCompletion tile) {
    int bits1 = this.bits+(EncoderTables.latchTable[mode][tile.mode]>>16);
    if (tile.triplet > 0 && (this.triplet == 0 || this.triplet> tile .triplet))
      bits1 += 10;
    return bits1 <= tile.bits;
  }

  @Override
  public final String toString() {
    return String.format("%s bits=%d bytes=%d", EncoderTables.modeNames[this.mode], this.bits,
        this.triplet);
  }
}
