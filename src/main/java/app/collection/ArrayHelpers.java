/*
 * Sizing and lookup helpers for an ascending int-keyed array whose filled prefix is shorter than
 * its capacity.
 */
package app.collection;

/**
 * Array sizing and search for IntSparseArray.
 */
class ArrayHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * A capacity of at least n, with room to grow.
     */
    static int capacityFor(int n) {
        // Grows by half with a floor of 4: n = 10 gives 15, while n = 2 gives 3, raised to 4.
        return Math.max(4, n + (n >> 1));
    }

    /**
     * The index of key in the first size entries of the sorted array, or ~insertionPoint.
     */
    static int binarySearch(int[] array, int size, int key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < key) {
                low = mid + 1;
            } else if (array[mid] > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Key absent: for keys {10,20,30} and key 25 the loop ends with low = 2, so -3 comes back,
        // and ~(-3) gives the insertion index 2.
        return ~low;
    }
}
