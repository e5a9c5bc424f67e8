/*
 * Single-method callback that receives one result of type T.
 */
package briroro;

public interface Callback<T>{
   void onResult(T t);
}
