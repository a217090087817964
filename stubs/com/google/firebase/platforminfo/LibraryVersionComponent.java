// Stand-in for Firebase common's LibraryVersionComponent.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
