// Stand-in for a cancellable pending task: java.util.concurrent's Future does the work.
package tasks

typealias PendingTask = java.util.concurrent.Future<*>
