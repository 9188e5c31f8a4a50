// Stand-in for lifecycle's CreationExtras (newer than the lifecycle in the build): extra inputs for creating a view model.
package extras;

public abstract class ModelExtras {
}
