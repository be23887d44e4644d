/*
 * Stand-in for the folder-chooser library's configuration (served only as an AAR): the name of
 * the folder the chooser can make, whether a read-only folder may be chosen, and whether the
 * chooser offers to make that folder.
 */
package net.rdrei.android.dirchooser;

import java.io.Serializable;

public final class DirectoryChooserConfig implements Serializable {

    final String newDirectoryName;
    final boolean allowReadOnlyDirectory;
    final boolean allowNewDirectory;

    private DirectoryChooserConfig(Builder builder) {
        newDirectoryName = builder.newDirectoryName;
        allowReadOnlyDirectory = builder.allowReadOnlyDirectory;
        allowNewDirectory = builder.allowNewDirectory;
    }

    public static Builder e() {
        return new Builder();
    }

    public static final class Builder {
        private String newDirectoryName = "";
        private boolean allowReadOnlyDirectory;
        private boolean allowNewDirectory;

        /** The name of the folder that "New folder" makes. */
        public Builder a(String newDirectoryName) {
            this.newDirectoryName = newDirectoryName;
            return this;
        }

        /** Whether a folder that cannot be written may be chosen. */
        public Builder a(boolean allowReadOnlyDirectory) {
            this.allowReadOnlyDirectory = allowReadOnlyDirectory;
            return this;
        }

        /** Whether the chooser offers to make the new folder. */
        public Builder b(boolean allowNewDirectory) {
            this.allowNewDirectory = allowNewDirectory;
            return this;
        }

        public DirectoryChooserConfig a() {
            return new DirectoryChooserConfig(this);
        }
    }
}
