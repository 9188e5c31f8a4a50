package files;

import java.io.File;
import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * Wraps a non-null file as a resource; it holds no handle of its own, so recycle has nothing to
 * free and the size is always 1.
 */
public class FileResource implements Resource {
    public final Object file;

    public FileResource(File args) {
        // A null argument fails here with this message, so get never returns null.
        this.file = Objects.requireNonNull(args, "Argument must not be null");
    }

    @Override
    public Class getResourceClass() {
        return file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Nothing to do.
    }
}
