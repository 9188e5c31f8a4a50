package app.listeners;

/** Host that the nationality list dialog writes the chosen nationality to. */
public interface NationalityListener {
}
