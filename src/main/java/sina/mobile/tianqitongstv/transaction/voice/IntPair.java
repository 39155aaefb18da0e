/*
 * Holds two ints whose equals and hashCode depend on both, so equal pairs match as hash keys;
 * toString prints (255, 16) as [0xff,0x10].
 */
package sina.mobile.tianqitongstv.transaction.voice;

class IntPair {
	int first;
	int second;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// For (1, 2) this gives 17*31+1 = 528, and the next line gives 528*31+2 = 16370.
		result = 31 * result + first;
		result = 31 * result + second;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof IntPair) {
			IntPair op = (IntPair) obj;
			return op.first == first && op.second == second;
		}
		return false;
	}

	@Override
	public String toString() {
		return "[0x" + Integer.toHexString(first) + "," + "0x" + Integer.toHexString(second) + "]";
	}
}
