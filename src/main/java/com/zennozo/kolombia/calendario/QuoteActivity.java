/*
 * Shows one randomly chosen motivational quote and one randomly chosen joke, each under a header
 * string, with a button that closes the screen. onCreate binds the views, fills two in-memory
 * lists of Quote objects, then picks from them. The lists must be filled before the pick, because
 * the random index is bounded by their size. Jokes are built from text alone while quotes also
 * carry an author, and only the quote's author is displayed. The lists are rebuilt each time the
 * activity is created, so every new instance shows a fresh pair.
 */
package com.zennozo.kolombia.calendario;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import model.Quote;

import java.util.ArrayList;
import java.util.Random;

public class QuoteActivity extends AppCompatActivity{

	/**
	 * Set by bindViews; showRandomQuoteAndJoke writes the formatted quote here, so binding must
	 * come first.
	 */
	TextView quoteText;
	TextView jokeText;
	Button closeButton;

	/**
	 * Raw lists that only ever receive Quote objects; elements are cast back to Quote on read, so
	 * adding any other type would fail there with a ClassCastException. Both start empty and are
	 * filled once per onCreate.
	 */
	ArrayList quotes=new ArrayList(); 
	ArrayList jokes=new ArrayList(); 
	
	/**
	 * Adds 50 jokes, several of them repeated; the pick is uniform over positions, so a repeated
	 * joke shows more often. The Zum-ba joke is added three times, giving it a 3 in 50 (6%) chance
	 * against 1 in 50 for a joke listed once.
	 */
	private void initJokes(){
		jokes.add(new Quote("¿Cuál es el colmo de un electricista? Tener mala corriente."));
		jokes.add(new Quote("¿Qué hace una vaca en la luna? ¡Leche condensada!"));
		jokes.add(new Quote("¿Por qué los pájaros no usan Facebook? Porque ya tienen Twitter."));
		jokes.add(new Quote("¿Cuál es el animal más antiguo? La cebra, ¡porque está en blanco y negro!"));
		jokes.add(new Quote("¿Qué le dice una iguana a su hermana gemela? ¡Iguanita!"));
		jokes.add(new Quote("¿Qué le dice un ojo al otro? Entre nos... ¡nos vemos!"));
		jokes.add(new Quote("¿Cuál es el lápiz que escribe más rápido? ¡El relámpago!"));
		jokes.add(new Quote("¿Qué hace una abeja en el gimnasio? ¡Zum-ba!"));
		jokes.add(new Quote("¿Qué hace un perro con un taladro? ¡Taladrando huesos!"));
		jokes.add(new Quote("¿Por qué el mar es tan malo contando chistes? Porque siempre se le van las olas."));
		jokes.add(new Quote("¿Qué hace una vaca cuando sale el sol? Hace una \"vaca-tión\"."));
		jokes.add(new Quote("¿Qué le dice una pared a otra? Nos vemos en la esquina."));
		jokes.add(new Quote("¿Qué hace una abeja en el gimnasio? ¡Zum-ba!"));
		jokes.add(new Quote("¿Por qué los pájaros no usan Facebook? Porque ya tienen Twitter."));
		jokes.add(new Quote("¿Cómo se dice pan en japonés? Pan-ta."));
		jokes.add(new Quote("¿Cuál es el colmo de un jardinero? Tener malas plantas."));
		jokes.add(new Quote("¿Qué le dice una iguana a su hermana gemela? ¡Iguanita!"));
		jokes.add(new Quote("¿Qué le dice un plátano a otro plátano? ¡No seas banana!"));
		jokes.add(new Quote("¿Qué hace un pez con espada? ¡Pescarabian!"));
		jokes.add(new Quote("¿Qué le dice un jaguar a otro jaguar? ¡Jaguar you!"));
		jokes.add(new Quote("¿Por qué los pájaros no usan Facebook? Porque ya tienen Twitter."));
		jokes.add(new Quote("¿Cuál es el colmo de un electricista? Tener mala corriente."));
		jokes.add(new Quote("¿Qué le dice un árbol a otro árbol? ¡Estamos en la misma \"rama\"!"));
		jokes.add(new Quote("¿Qué hace una abeja en el gimnasio? ¡Zum-ba!"));
		jokes.add(new Quote("¿Cómo se llama un perro en la luna? ¡Un \"can\" del espacio!"));
		jokes.add(new Quote("¿Qué le dice una iguana a su hermana gemela? ¡Iguanita!"));
		jokes.add(new Quote("¿Por qué los pájaros no usan zapatos? Porque ya tienen \"alas\"!"));
		jokes.add(new Quote("¿Qué le dice un melón a otro melón? ¡Qué \"melones\" tienes!"));
		jokes.add(new Quote("¿Qué hace un pingüino en la cama? ¡¡¡Se \"acuesta\"!!!"));
		jokes.add(new Quote("¿Por qué el libro de matemáticas está triste? Porque tiene muchos \"problemas\"."));
		jokes.add(new Quote("¿Qué hace un perro con un taladro? ¡Taladrando huesos!"));
		jokes.add(new Quote("¿Qué le dice un ojo al otro? Entre nos... ¡nos vemos!"));
		jokes.add(new Quote("¿Cuál es el lápiz que escribe más rápido? ¡El relámpago!"));
		jokes.add(new Quote("¿Cuál es el colmo de un carpintero? Tener malos pulgares."));
		jokes.add(new Quote("¿Qué hace un pez con espada? ¡Pescarabian!"));
		jokes.add(new Quote("¿Por qué los pájaros no usan paraguas? Porque ya tienen \"alas\"!"));
		jokes.add(new Quote("¿Qué le dice una taza a otra taza? ¡Nunca me agarres del asa!"));
		jokes.add(new Quote("¿Qué hace un león en la oficina? ¡Rugir de aburrimiento!"));
		jokes.add(new Quote("¿Por qué los pájaros no usan sombrero? Porque ya tienen \"plumas\"!"));
		jokes.add(new Quote("¿Por qué el mar es tan malo contando chistes? Porque siempre se le van las olas."));
		jokes.add(new Quote("¿Cuál es el animal más antiguo? ¡La cebra, porque está en blanco y negro!"));
		jokes.add(new Quote("¿Por qué los pájaros no usan WhatsApp? Porque ya tienen Twitter."));
		jokes.add(new Quote("¿Qué le dice un árbol a otro árbol en el bosque? ¡Nos vemos en la \"siguiente rama\"!"));
		jokes.add(new Quote("¿Cuál es el colmo de un astronauta? ¡Tener mal \"espacio\" en su agenda!"));
		jokes.add(new Quote("¿Qué hace un perro con un taladro? ¡Taladrando \"huesos\"!"));
		jokes.add(new Quote("¿Qué le dice una taza a otra taza? ¡Nunca me agarres del \"asa\"!"));
		jokes.add(new Quote("¿Por qué los pájaros no usan sombrero? Porque ya tienen \"plumas\" para lucir."));
		jokes.add(new Quote("¿Qué hace un león en la oficina? ¡Rugir de \"aburrimiento\"!"));
		jokes.add(new Quote("¿Qué le dice un jardinero a otro jardinero? ¡Tiene \"semillas\" para todo!"));
		jokes.add(new Quote("¿Por qué el libro de matemáticas está triste? Porque tiene muchos \"problemas\"."));
	}
	
	/**
	 * Adds 50 text-and-author pairs; some texts recur with small wording changes, and each entry
	 * counts as its own position in the random pick.
	 */
	private void initQuotes(){
		quotes.add(new Quote("El éxito no es definitivo, el fracaso no es fatal: es el coraje para continuar lo que cuenta.","Winston Churchill"));
		quotes.add(new Quote("La vida es lo que pasa mientras estás ocupado haciendo otros planes.","John Lennon"));
		quotes.add(new Quote("Nunca es demasiado tarde para ser lo que podrías haber sido.","George Eliot"));
		quotes.add(new Quote("El optimismo es la fe que conduce al logro. Nada puede hacerse sin esperanza y confianza.","Helen Keller"));
		quotes.add(new Quote("No importa cuántas veces te caigas, lo importante es cuántas veces te levantas.","Vince Lombardi"));
		quotes.add(new Quote("No te preocupes por los fracasos, preocúpate por las oportunidades que pierdes cuando ni siquiera lo intentas.","Jack Canfield"));
		quotes.add(new Quote("La vida es 10% lo que te sucede y 90% cómo reaccionas ante ello.","Charles R. Swindoll"));
		quotes.add(new Quote("El verdadero éxito es encontrar tu propósito y vivir tu vida de acuerdo con él.","Robin Sharma"));
		quotes.add(new Quote("Cree que puedes y ya estás a medio camino.","Theodore Roosevelt"));
		quotes.add(new Quote("La felicidad no es algo listo. Viene de tus propias acciones.","Dalai Lama"));
		quotes.add(new Quote("El único límite para el éxito es la imaginación y la determinación.","Hermann J. Steinherr"));
		quotes.add(new Quote("El secreto de la felicidad no es hacer siempre lo que se quiere, sino querer siempre lo que se hace.","León Tolstói"));
		quotes.add(new Quote("La felicidad es una mariposa que, siempre que la persigues, está justo más allá de tu alcance, pero si te sientas tranquilamente, puede posarse sobre ti.","Nathaniel Hawthorne"));
		quotes.add(new Quote("No juzgues cada día por lo que cosechas, sino por las semillas que plantas.","Robert Louis Stevenson"));
		quotes.add(new Quote("Lo importante no es lo que nos pasa, sino cómo reaccionamos ante lo que nos pasa.","Charles R. Swindoll"));
		quotes.add(new Quote("El éxito es la suma de pequeños esfuerzos repetidos día tras día.","Robert Collier"));
		quotes.add(new Quote("Nunca es demasiado tarde para ser quien podrías haber sido.","George Eliot"));
		quotes.add(new Quote("El éxito no se trata de cuánto dinero ganas, sino de la diferencia que haces en la vida de los demás.","Michelle Obama"));
		quotes.add(new Quote("La vida es como montar en bicicleta, para mantener el equilibrio debes seguir adelante.","Albert Einstein"));
		quotes.add(new Quote("No hay viento favorable para el que no sabe a qué puerto se dirige.","Séneca"));
		quotes.add(new Quote("El verdadero viaje del descubrimiento no consiste en buscar nuevos paisajes, sino en mirar con nuevos ojos.","Marcel Proust"));
		quotes.add(new Quote("No esperes a que llegue el momento perfecto, toma el momento y hazlo perfecto.","Zoey Sayward"));
		quotes.add(new Quote("La vida no se trata de encontrarse a uno mismo, sino de crearse a uno mismo.","George Bernard Shaw"));
		quotes.add(new Quote("El mayor error que puedes cometer en la vida es tener siempre miedo de cometer un error.","Elbert Hubbard"));
		quotes.add(new Quote("No te compares con nadie en este mundo. Si lo haces, te estás insultando a ti mismo.","Bill Gates"));
		quotes.add(new Quote("La única manera de hacer un gran trabajo es amar lo que haces.","Steve Jobs"));
		quotes.add(new Quote("La vida es un viaje, no un destino.","Ralph Waldo Emerson"));
		quotes.add(new Quote("No dejes que el ruido de las opiniones ajenas apague tu voz interior.","Steve Jobs"));
		quotes.add(new Quote("La felicidad es una decisión, no una condición.","Francisco de Miranda"));
		quotes.add(new Quote("El éxito no es el final, el fracaso no es fatal: es el coraje para continuar lo que cuenta.","Winston Churchill"));
		quotes.add(new Quote("La felicidad no es tener lo que deseas, sino apreciar lo que tienes.","Desconocido"));
		quotes.add(new Quote("El que nunca ha cometido un error, nunca ha intentado nada nuevo.","Albert Einstein"));
		quotes.add(new Quote("Nadie puede volver atrás y empezar de nuevo, pero cualquiera puede comenzar ahora y crear un nuevo final.","Carl Bard"));
		quotes.add(new Quote("La felicidad no es algo que pospones para el futuro; es algo que diseñas para el presente.","Jim Rohn"));
		quotes.add(new Quote("La clave para la inmortalidad es vivir una vida que valga la pena recordar.","Bruce Lee"));
		quotes.add(new Quote("El éxito no se mide por lo que logras, sino por los obstáculos que superas en el camino.","Booker T. Washington"));
		quotes.add(new Quote("Si no te gusta algo, cámbialo. Si no puedes cambiarlo, cambia tu actitud.","Maya Angelou"));
		quotes.add(new Quote("La vida es un 10% lo que nos sucede y un 90% cómo reaccionamos ante ello.","Charles R. Swindoll"));
		quotes.add(new Quote("La verdadera oportunidad de éxito reside dentro de la persona y no en el entorno.","Zig Ziglar"));
		quotes.add(new Quote("El único modo de hacer un gran trabajo es amar lo que haces.","Steve Jobs"));
		quotes.add(new Quote("El éxito no es la clave de la felicidad. La felicidad es la clave del éxito. Si amas lo que estás haciendo, tendrás éxito.","Albert Schweitzer"));
		quotes.add(new Quote("No hay nada más noble que ayudar a otras personas.","Desconocido"));
		quotes.add(new Quote("La vida es corta, sonríe mientras todavía tienes dientes.","Desconocido"));
		quotes.add(new Quote("Sueña como si fueras a vivir para siempre, vive como si fueras a morir hoy.","James Dean"));
		quotes.add(new Quote("La vida es como una bicicleta. Para mantener el equilibrio, debes seguir adelante.","Albert Einstein"));
		quotes.add(new Quote("El amor es la fuerza más poderosa del universo.","Mahatma Gandhi"));
		quotes.add(new Quote("La actitud es una pequeña cosa que hace una gran diferencia.","Winston Churchill"));
		quotes.add(new Quote("El mayor placer en la vida es hacer lo que la gente dice que no puedes hacer.","Walter Bagehot"));
		quotes.add(new Quote("La verdadera medida de la riqueza es cuánto valdrías si lo perdieras todo.","Desconocido"));
		quotes.add(new Quote("La vida es una oportunidad, aprovéchala.","Madre Teresa"));
	}

	/**
	 * Looks up the three views in the quote layout, so it must follow setContentView; the close
	 * button only finishes the activity, returning to whatever screen launched it.
	 */
	private void bindViews(){
		quoteText=findViewById(R.id.quoteText);
		jokeText=findViewById(R.id.jokeText);
		closeButton=findViewById(R.id.closeButton);
		
		closeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}			
		});
	}
	
	private void showRandomQuoteAndJoke(){
		 try {
			// A fresh Random per call is used; the method runs once per activity creation.
			Random randgen=new Random();
			
			// nextInt(size) returns an index from 0 to size minus 1, so with 50 quotes any
			// position from 0 to 49 can be chosen; an empty list would make nextInt throw and send
			// control to the catch block.
			int rn=randgen.nextInt(quotes.size());
			Quote quote=(Quote)quotes.get(rn);			
			// The shown text is the header resource, a blank line, the quote, two spaces and the
			// author in angle brackets; for the Theodore Roosevelt entry it ends with the quote
			// text, two spaces, <Theodore Roosevelt> and a newline.
			quoteText.setText(getString(R.string.quote_header)+"\n\n"+quote.getText()+"  <"+quote.getAuthor()+">\n");
			
			// The joke index is drawn separately from the same generator, so any quote can pair
			// with any joke.
			rn=randgen.nextInt(jokes.size());
			Quote joke=(Quote)jokes.get(rn);			
			// Jokes show no author, only the header, a blank line and the text.
			jokeText.setText(getString(R.string.joke_header)+"\n\n"+joke.getText()+"\n");
		} catch (Exception e) {
			// On any exception in the random path, both views fall back to the entry at index 1 of
			// each list. The headers here are literal strings rather than the quote_header and
			// joke_header resources, and the author follows a dash instead of angle brackets.
			Quote quote=(Quote)quotes.get(1);			
			quoteText.setText("Quote Hari ini\n\n"+quote.getText()+" - "+quote.getAuthor()+"\n");
			
			Quote joke=(Quote)jokes.get(1);			
			jokeText.setText("Joke Hari ini\n\n"+joke.getText()+"\n");
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {  		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quote);
		
		// Views are bound before anything is shown because showRandomQuoteAndJoke writes into
		// quoteText and jokeText.
		bindViews();
		
		// Both lists are filled before the pick; showing first would call nextInt on an empty
		// list.
		initQuotes();
		initJokes();
		
		showRandomQuoteAndJoke();		
	}
}
