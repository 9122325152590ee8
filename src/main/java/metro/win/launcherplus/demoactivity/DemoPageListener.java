package metro.win.launcherplus.demoactivity;

class DemoPageListener implements a.i.a.f.f_2 {

    private final DemoActivity demoActivity;

    DemoPageListener(DemoActivity activity)
    {
        this.demoActivity = activity;
    }

    /**
     * Refills the dots for the new page; the other two callbacks do nothing.
     */
    public void b(int page)
    {
        this.demoActivity.updateDots(page);
    }

    public void a(int arg1) {}

    @Override
    public void a(int arg1, float arg2, int arg3) {}

}
