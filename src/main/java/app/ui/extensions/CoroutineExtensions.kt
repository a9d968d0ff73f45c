package app.ui.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Runs onPreExecute on the main thread, doInBackground on the IO dispatcher, then hands the result to onPostExecute.
fun CoroutineScope.launchAsyncTask(
    onPreExecute: () -> Unit, 
    doInBackground: () -> Any?, 
    onPostExecute: (Any?) -> Unit
): Job = launch {
    withContext(Dispatchers.Main) {
        onPreExecute()
    }
    // If doInBackground throws, await rethrows the exception and onPostExecute is skipped.
    val result = async(Dispatchers.IO) {
        doInBackground()
    }
    // onPostExecute runs in the calling scope's context, which is the main thread only if that
    // scope uses Main.
    onPostExecute(result.await())
}
