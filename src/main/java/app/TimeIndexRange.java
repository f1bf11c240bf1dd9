/*
 * Maps between two parallel lists of longs whose entries at one index form a point, seeded with 0
 * in lowerTable and the constructor's second argument in upperTable. timeAt and getPoints find an
 * index in one list through CallDispatcher.dispatch and read the list or lists at that index.
 */
package app;

final class TimeIndexRange implements TimeSeeker
{
    long start;
    private final long limit;
    final LongList lowerTable;
    final LongList upperTable;
    
    public TimeIndexRange(final long n, long n2, final long limit) {
        super();
        this.start = n;
        this.limit = limit;
        this.lowerTable = new LongList();
        this.upperTable = new LongList();
        this.lowerTable.add(0L);
        this.upperTable.add(n2);
    }
    
    @Override
    public final long timeAt(final long n) {
        final int intValue = (int)CallDispatcher.dispatch(new Object[] { this.upperTable, n }, 1646266560, -1646266552, (int)System.currentTimeMillis());
        return this.lowerTable.get(intValue);
    }
    
    @Override
    public final boolean isSeekable() {
        return true;
    }
    
    @Override
    public final long getLimit() {
        return this.limit;
    }
    
    @Override
    public final long getStart() {
        return this.start;
    }
    
    @Override
    public final PointMap.Points getPoints(final long n) {
        final int intValue = (int)CallDispatcher.dispatch(new Object[] { this.lowerTable, n }, 1646266560, -1646266552, (int)System.currentTimeMillis());
        final IndexPoint indexPoint = new IndexPoint(this.lowerTable.get(intValue), this.upperTable.get(intValue));
        // An exact time match or the last index yields one point; otherwise the next index's pair
        // is added as a second point.
        if (indexPoint.time == n || intValue == this.lowerTable.size - 1) {
            return new PointMap.Points(indexPoint);
        }
        final LongList lowerTable = this.lowerTable;
        final int n2 = intValue + 1;
        return new PointMap.Points(indexPoint, new IndexPoint(lowerTable.get(n2), this.upperTable.get(n2)));
    }
    
    public final boolean isWithinWindow(final long n) {
        final LongList lowerTable = this.lowerTable;
        // Measured from the last lowerTable entry: if it is 500000, n=599999 is inside and 600000
        // is not.
        return n - lowerTable.get(lowerTable.size - 1) < 100000L;
    }
}
