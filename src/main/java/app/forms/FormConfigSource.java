package app.forms;

/** Host of the work queue screens, which moves between them. */
public interface FormConfigSource {
}
