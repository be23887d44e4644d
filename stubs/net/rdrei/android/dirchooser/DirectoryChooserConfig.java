/*
 * Stand-in for the folder-chooser library's configuration (served only as an AAR): the name of
 * the folder the chooser can make and whether a read-only folder may be chosen.
 */
package net.rdrei.android.dirchooser;

import java.io.Serializable;

/**
 * Copies a builder's new-folder name and read-only flag into a serializable config, with the name
 * left as an empty string when never set.
 */
public final class DirectoryChooserConfig implements Serializable {

    final String newDirectoryName;
    final boolean allowReadOnlyDirectory;

    private DirectoryChooserConfig(Builder builder) {
        newDirectoryName = builder.newDirectoryName;
        allowReadOnlyDirectory = builder.allowReadOnlyDirectory;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String newDirectoryName = "";
        private boolean allowReadOnlyDirectory;

        /** The name of the folder that "New folder" makes. */
        public Builder newDirectoryName(String newDirectoryName) {
            this.newDirectoryName = newDirectoryName;
            return this;
        }

        /** Whether a folder that cannot be written may be chosen. */
        public Builder allowReadOnlyDirectory(boolean allowReadOnlyDirectory) {
            this.allowReadOnlyDirectory = allowReadOnlyDirectory;
            return this;
        }

        /** Whether the user may change that name; the stand-in always makes it under the name given. */
        public Builder allowNewDirectoryNameModification(boolean allowNewDirectoryNameModification) {
            return this;
        }

        public DirectoryChooserConfig build() {
            return new DirectoryChooserConfig(this);
        }
    }
}
