/*
 * Immutable value holding an encoding name, with equality, hashing and toString all based only on
 * that non-null name.
 */
package event;

/** A class that wraps an encoding name. */
public final class Encoding {
  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  public final String name;

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Encoding)) return false;
    Encoding encoding = (Encoding) o;
    return name.equals(encoding.name);
  }

  @Override
  public final String toString() {
    return "Encoding{" + "name=" + '"' + name + '"' + '}';
  }

  @Override
  public final int hashCode() {
    // Because name is never null, hashing cannot fail; equal names give equal hashes, matching
    // equals.
    int result = 1000003;
    result ^= name.hashCode();
    return result;
  }
}
