package com.apple.eawt;

public class ApplicationAdapter
    implements ApplicationListener
{

    @Override
    public void handleAbout(ApplicationEvent applicationevent)
    {
        throw Application.unimplemented();
    }

    @Override
    public void handleOpenApplication(ApplicationEvent applicationevent)
    {
        throw Application.unimplemented();
    }

    @Override
    public void handleOpenFile(ApplicationEvent applicationevent)
    {
        throw Application.unimplemented();
    }

    @Override
    public void handlePreferences(ApplicationEvent applicationevent)
    {
        throw Application.unimplemented();
    }

    @Override
    public void handlePrintFile(ApplicationEvent applicationevent)
    {
        throw Application.unimplemented();
    }

    @Override
    public void handleQuit(ApplicationEvent applicationevent)
    {
        throw Application.unimplemented();
    }

    @Override
    public void handleReOpenApplication(ApplicationEvent applicationevent)
    {
        throw Application.unimplemented();
    }
}
