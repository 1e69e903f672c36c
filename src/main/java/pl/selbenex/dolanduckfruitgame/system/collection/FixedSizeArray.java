package pl.selbenex.dolanduckfruitgame.system.collection;

/**
 * An array whose size never changes. Removed elements leave null slots, which add fills again;
 * an add to a full array changes nothing.
 */
public class FixedSizeArray<T> {

	private Object[] contents;

	public FixedSizeArray(int capacity) {
		contents = new Object[capacity];
	}

	public void add(T object) {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				contents[i] = object;
				return;
			}
		}
	}

	/**
	 * Clears the first slot holding the object: the same reference when byReference is true,
	 * an equal object otherwise.
	 */
	public void remove(T object, boolean byReference) {
		for (int i = 0; i < contents.length; i++) {
			if (byReference ? contents[i] == object : object.equals(contents[i])) {
				contents[i] = null;
				return;
			}
		}
	}

	/**
	 * The backing array itself; free slots are null.
	 */
	public Object[] getArray() {
		return contents;
	}
}
