/*
 * Kind 0 records the current x of imageM in scaleY, an offset base the image animations use; any
 * other kind calls toggleMatch(2) while the fragment is attached.
 */
package app.destiny;

public final class PanelTask implements Runnable {
    public final int kind;
    public final DestinyFragment owner;

    public PanelTask(DestinyFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                owner.scaleY = owner.imageM.getX();
                break;
            default:
                if (owner.getActivity() != null) {
                    owner.toggleMatch(2);
                }
                break;
        }
    }
}
