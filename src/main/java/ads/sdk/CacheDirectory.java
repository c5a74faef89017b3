/*
 * Groups a cache's root directory with its file namer, storage, index and journal. fileFor runs a
 * video key through the namer and returns a file directly inside that directory.
 */
package ads.sdk;

import java.io.File;

class CacheDirectory {
    public final File directory;
    public final FileNamer nameMapper;
    public final CacheStorage storage;
    public final CacheIndex index;
    public final CacheJournal journal;

    CacheDirectory(File directory, FileNamer fileNamer, CacheStorage storage, CacheIndex index, CacheJournal journal) {
        this.directory = directory;
        this.nameMapper = fileNamer;
        this.storage = storage;
        this.index = index;
        this.journal = journal;
    }

    File fileFor(String videoKey) {
        String fileName = this.nameMapper.nameFor(videoKey);
        return new File(this.directory, fileName);
    }

}
