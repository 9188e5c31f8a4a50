package callbacks;

/** Check screen that the modify-data dialog reports its edited fields to. */
public interface FieldCallbacks {
}
