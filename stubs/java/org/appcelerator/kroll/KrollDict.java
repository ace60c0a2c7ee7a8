// Stand-in for Titanium's SDK: a proxy's properties and creation options by name.
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object>
{
}
