package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Restricted to use inside this library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface InternalMarker {}
