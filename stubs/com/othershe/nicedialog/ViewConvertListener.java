// Stand-in for NiceDialog 1.1.x: ViewConvertListener.
package com.othershe.nicedialog;

public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
