/*
 * Plain record of a pending upload whose public container and path fields the DAO binds straight
 * into its table row.
 */
package app.common;

/**
 * A file to upload to the configuration's blob storage: the container it goes to and its local
 * path. Kept in t_blob_config while its upload waits.
 */
public class BlobConfig {
    public String container;
    public String path;

    public String getContainer() {
        return container;
    }
}
