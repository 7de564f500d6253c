/*
 * Tracking screen for the live job. Refresh fills the header, reference, status text and car
 * details from Mi.JobLive and sets the buttons and icon by job status. Update runs Refresh on
 * every server code, while Ready does nothing itself. The first button sends "Here" once when the
 * car has arrived, or opens the cancel screen while the job is in OR status; the second button
 * opens the map.
 */
package uk.co.belbemex.bookingapplibrary;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ScrTrakInfo extends Scr {

    /**
     * Set after the first press in the arrived state, so the "Here" instruction and the green
     * colour happen only once.
     */
    private boolean HereSent;


    @Override
    public String ScrName(){return "Tracking";}

    @Override
    public int layout(){return R.layout.trakinfo;}


    @Override
    public void Command(int Command){

        if (Command==R.id.CmdTrakOnWay){

          if (Mi.JobLive.IsStatus(JBStat.ARIV)){
              if (!HereSent){
                  Button butC1 = Mi.findViewById(R.id.CmdTrakOnWay);
                  butC1.setBackgroundResource(R.drawable.buttong); //button is changed to green
                  Mi.Server.Instruction("Here");
              }
          HereSent = true;
          }//ARIV

         // In OR status Refresh labels this button "Cancel", so a press opens the cancel screen on
         // top.
         if (Mi.JobLive.IsStatus(JBStat.OR)) PushScreen(new ScrJobCancel());
       }


        if (Command==R.id.CmdTrakShowMap)  setScreen(new ScrTrakMap());
    }//Command


     @Override
     public void Update(int Code){

         // Every server code, related or not, redraws the screen from the current job.
         Refresh();

     }

    @Override
    public void Ready(){

    }


    @Override
    public void Refresh(){
    // The catch is empty, so any exception from a view lookup or job field ends the redraw partway
    // with no message.
    try {

        ImageView IV = Mi.findViewById(R.id.bannericon);
        TextView Con;

        Con = Mi.findViewById(R.id.tvHeadBar);
        Con.setText(Mi.Comp.Name + "");

        Con = Mi.findViewById(R.id.tvHeadSubBar);
        Con.setText("Reference: " + Mi.JobLive.JID);

        Con = Mi.findViewById(R.id.tvbannertext);
        Con.setText(Mi.JobLive.StatText());

        Con = Mi.findViewById(R.id.tvCarDet);
        Con.setText(Mi.JobLive.Car);

        Button butC1 = Mi.findViewById(R.id.CmdTrakOnWay);
        Button butC2 = Mi.findViewById(R.id.CmdTrakShowMap);


         // Each status is checked on its own; a status that none of them match keeps the previous
         // labels, icon and button visibility.
         if (Mi.JobLive.IsStatus(JBStat.ARIV)) {
             show(R.id.CmdTrakOnWay);
             butC1.setText("I'm on the way");
             butC2.setText("Can't see you show map");
             IV.setImageResource(R.drawable.iconarrive);
         }

         if (Mi.JobLive.IsStatus(JBStat.OR)) {
             show(R.id.CmdTrakOnWay);
             butC1.setText("Cancel");
             butC2.setText("Track Car on Map");
             IV.setImageResource(R.drawable.iconor);
         }

         if (Mi.JobLive.IsStatus(JBStat.POB)) {
            hide(R.id.CmdTrakOnWay);
            butC2.setText("Follow Car on Map");
            IV.setImageResource(R.drawable.iconpob);
        }


    } catch (Exception E) {}
    }//Refresh



  }//Screen
