/*
 * Only holds a Handler as a read-only property and declares nothing else.
 */
package app.handler

import android.os.Handler

class ChoreographerWrapper(val handler: Handler)
