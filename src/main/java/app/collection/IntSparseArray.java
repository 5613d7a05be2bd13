/*
 * Maps int keys to values using two parallel arrays kept sorted by key, with lookups done by
 * binary search through ArrayHelpers. A slot whose value is the DELETED sentinel counts as empty,
 * and the garbage flag records that such slots may exist. gc compacts them away lazily, and keyAt,
 * valueAt and size run it first so that positions match live entries. put appends in constant time
 * when the key is above the current last key; otherwise it falls back to insert, which shifts the
 * tail.
 */
package app.collection;

public class IntSparseArray<E>implements Cloneable {

    /**
     * Sentinel for a freed slot, compared by identity, so no stored value can ever equal it.
     */
    private static final Object DELETED= new Object();

    /**
     * When true, values may hold DELETED slots that size still counts; gc and clear reset it.
     */
    private boolean garbage=false;

    private int[] keys;
    private Object[] values;

    /**
     * Number of used slots at the front of keys and values; searches never look past it.
     */
    private int size;

    public IntSparseArray(){
        this(10);
    }

    public IntSparseArray(int initialCapacity){
        // A zero capacity shares the empty arrays, so nothing is allocated until the first put
        // grows them.
        if(initialCapacity==0){
            keys=ArrayHelpers.EMPTY_INTS;
            values=ArrayHelpers.EMPTY_OBJECTS;
        }else{
            // The requested capacity is rounded by ArrayHelpers.capacityFor, so the arrays may be
            // larger than asked.
            initialCapacity=ArrayHelpers.capacityFor(initialCapacity);
            keys=new int[initialCapacity];
            values=new Object[initialCapacity];
        }
    }

    /**
     * Moves live entries to the front in their existing order, so keys stay sorted, and nulls
     * moved-from slots. Example: values [a, DELETED, b] with size 3 become [a, b, null] with size
     * 2.
     */
    private void gc(){
        int scan=size;
        int insert=0;

        final int[] keys=this.keys;
        final Object[] values=this.values;

        for (int i = 0; i < scan; ++i) {

            final Object value=values[i];

            if(value!=DELETED){
                if(i!=insert){
                    keys[insert]=keys[i];
                    values[insert]=value;
                    values[i]=null;
                }
                ++insert;
            }
        }
        garbage =false;
        size=insert;
    }


    public void put(int key, E value) {
        int i = this.size;
        // A key not above the current last key must go through insert, either to keep the order or
        // to overwrite an equal key.
        if ((i != 0) && (key <= this.keys[(i - 1)])) {
            insert(key, value);
            return;
        }
        // Compacting first may free enough room to skip reallocating.
        if ((this.garbage) && (i >= this.keys.length)) {
            gc();
        }
        int j = this.size;
        if (j >= this.keys.length) {
            // Growth copies both arrays whole; for example, a full array of size 10 grows to
            // capacityFor(11).
            int k = ArrayHelpers.capacityFor(j + 1);
            int[] newKeys = new int[k];
            Object[] newValues = new Object[k];

            System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, newValues, 0, this.values.length);

            this.keys = newKeys;
            this.values = newValues;
        }
        this.keys[j] = key;
        this.values[j] = value;
        j++;
        this.size = j;
    }

    public void clear()
    {
        // Values are nulled so they can be collected; keys are left as they are because size
        // bounds every read.
        int i = this.size;
        for (int j = 0; j < i; j++) {
            this.values[j] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    @Override
    public IntSparseArray<E> clone(){

        try{
            // super.clone copies fields shallowly, so both arrays are cloned to keep writes
            // separate; the stored values themselves stay shared.
            final IntSparseArray<E> intSparseArray=(IntSparseArray)super.clone();
            intSparseArray.keys=keys.clone();
            intSparseArray.values=values.clone();
            return intSparseArray;
        }catch (CloneNotSupportedException e){
            throw new AssertionError(e);
        }
    }

    public E get(int key){
        return getOrDefault(key,null);
    }

    public E getOrDefault(int key,E valueIfKeyNotFound){
        // Searches only the first size keys without running gc, so a key found in a DELETED slot
        // is reported as missing.
        final int i=ArrayHelpers.binarySearch(keys,size,key);
        if(i>=0&&values[i]!=DELETED){
            return (E)values[i];
        }else{
            return valueIfKeyNotFound;
        }
    }

    public int keyAt(int index){
        // Running gc first makes index count live entries only; index must be below size().
        if(garbage){
            gc();
        }

        return keys[index];
    }

    public void insert(int key, E value) {
        int i = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (i >= 0) {
            this.values[i] = value;
        } else {
            // Inverting all bits turns the negative search result into the insertion point, so -3
            // becomes 2.
            i ^= 0xFFFFFFFF;
            int j = this.size;
            // A freed slot at the insertion point can be reused in place without breaking the
            // order.
            if ((i < j) && (this.values[i] == DELETED)) {
                this.keys[i] = key;
                this.values[i] = value;
                return;
            }
            if ((this.garbage) && (j >= this.keys.length)) {
                gc();
                // gc moves entries, so the insertion point is looked up again.
                i = ArrayHelpers.binarySearch(this.keys, this.size, key) ^ 0xFFFFFFFF;
            }
            j = this.size;
            if (j >= this.keys.length) {
                j = ArrayHelpers.capacityFor(j + 1);
                int[] newKeys = new int[j];
                Object[] newValues = new Object[j];

                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);

                this.keys = newKeys;
                this.values = newValues;
            }
            j = this.size;
            // Shifts the tail right by one to open slot i; keys [1, 5, 9] with key 4 give i = 1
            // and then [1, 4, 5, 9].
            if (j - i != 0) {
                System.arraycopy(this.keys, i, this.keys, i + 1, j - i);
                System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
            }
            this.keys[i] = key;
            this.values[i] = value;
            this.size += 1;
        }
    }

    public int size(){
        if(garbage){
            gc();
        }
        return size;
    }

    public E valueAt(int i){
        if(garbage){
            gc();
        }
        return (E)values[i];
    }

    @Override
    public String toString() {
        // Calling size() first runs gc so that the indexes used by keyAt and valueAt line up; a
        // value that is this map prints as "(this Map)" to avoid endless recursion.
        if (this.size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(size * 28);
        sb.append('{');
        for (int i=0; i<size; i++)  {
            if (i > 0)  {
                sb.append(", ");
            }
            int key = keyAt(i);
            sb.append(key);
            sb.append('=');
            Object value = valueAt(i);
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
