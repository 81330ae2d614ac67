// Stands in for WorkManager's block run by executeAsync.
package work;

public interface BackgroundCall {
}
