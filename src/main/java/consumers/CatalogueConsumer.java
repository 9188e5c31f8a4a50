/*
 * One stateless shared instance serves every subscription. accept ignores the flag, so a false or
 * null outcome is not reported here.
 */
package consumers;

import io.reactivex.functions.Consumer;

/**
 * Takes the outcome of a catalogue load started on resume; the view model has already stored the
 * catalogue, so nothing is left to do with it here.
 */
public final class CatalogueConsumer implements Consumer<Boolean> {
    public static final CatalogueConsumer INSTANCE = new CatalogueConsumer();

    @Override
    public void accept(Boolean loaded) {
    }
}
