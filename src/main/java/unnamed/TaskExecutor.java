/*
 * One cached thread pool shared by HttpHelper's requests, reached through getInstance().
 */
package unnamed;

import java.util.concurrent.*;

import lombok.*;

public class TaskExecutor {

    @Getter
    private static final ExecutorService instance = Executors.newCachedThreadPool();
}
