/* Stand-in for the photo-filter library's native part: the filters of stubs/java do their pixel work in Java,
 * so this library is empty; it exists so that ImageEditorActivity's System.loadLibrary line stays. */
