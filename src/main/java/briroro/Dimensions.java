/*
 * Plain mutable pair of width and height, with public fields set by the constructor.
 */
package briroro;

public final class Dimensions {

  public int width;

  public int height;

  public Dimensions(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
